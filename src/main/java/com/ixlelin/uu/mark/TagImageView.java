/*
 * Shows one image and lets the user place draggable text tags over it. addTextTag inflates a tag,
 * starts its MarkAnimation, adds it as a child and records a TitleTag in tagViewList. setPosition
 * clamps every placement or drag inside this view, moves the child and writes the resulting
 * left/top back into the matching record. A touch listener drags tags and counts near-still moves
 * in the shared pressCount. The long-click listener reads pressCount to decide whether to offer
 * deletion. A confirmed deletion removes the child and its record, then calls the registered
 * OnMyViewClickLinstener.
 */
package com.ixlelin.uu.mark;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlelin.uu.R;
import com.ixlelin.uu.common.dialog.CustomDialog;
import com.ixlelin.uu.map.MarkAnimation;

import java.util.ArrayList;

public class TagImageView extends RelativeLayout {

    /**
     * Kept for inflating tags and building the delete dialog after construction.
     */
    private Context context;

    private RelativeLayout layout;

    private View view;

    private ImageView image;

    TextView text;

    private OnMyViewClickLinstener linstener;

    /**
     * Shared by all tags: counts consecutive small drag steps, is reset by a larger step and is
     * reset again once the delete dialog opens.
     */
    private int pressCount = 0;

    /**
     * 所有Mark的集合
     */
    ArrayList<TitleTag> tagViewList;
    /**
     * Created with no arguments, so it is bound to the thread that built this view; every
     * MarkAnimation receives it.
     */
    private Handler handler = new Handler();

    public TagImageView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public TagImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout's views as children before any tag is
     * added.
     */
    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.tag_image_view,this);
        image = (ImageView) view.findViewById(R.id.tag_image);
    }

    public void setImage(int res) {
        image.setImageResource(res);
    }

    /**
     * Places a new tag with the given text at (x, y) in this view's pixels, after clamping.
     * tagViewList is created on first use, so getTagViewList returns null until then unless
     * setTagViewList was called.
     */
    public void addTextTag(String content, int x, int y) {
        if (tagViewList == null) {
            tagViewList = new ArrayList<TitleTag>();
        }
        // Inflated without a parent; only the view with id tag_layout is added to this view below.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tag, null);
        MarkAnimation ma = new MarkAnimation(context, handler, view);
        // Prepares and starts the appearance animation on the freshly inflated tag.
        ma.initAnimation();
        ma.clearAnim();
        ma.show();
        text = (TextView)view.findViewById(R.id.tag_text);
        text.setText(content);
        text.setVisibility(RelativeLayout.VISIBLE);
        layout = (RelativeLayout)view.findViewById(R.id.tag_layout);
        layout.setOnTouchListener(new OnTouchListener() {
            // Last raw screen position seen for this tag. Raw coordinates keep the deltas correct
            // even though the tag moves under the finger.
            int startx = 0;
            int starty = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignores touches on anything but the tag body.
                if (v.getId() != R.id.tag_layout) {
                    return false;
                }
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        startx = (int)event.getRawX();
                        starty = (int)event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int x = (int)event.getRawX();
                        int y = (int)event.getRawY();
                        int deltaX = x - startx;
                        int deltaY = y - starty;
                        // Moves by the step since the previous event, then resets the origin so
                        // the next step is again incremental.
                        setPosition(v, deltaX, deltaY);
                        startx = (int)event.getRawX();
                        starty = (int)event.getRawY();
                        // Squared step length; under 10 means the finger barely moved. For
                        // example, a step of (2, 1) gives 5 and increments pressCount, while (3,
                        // 2) gives 13 and resets it.
                        int dis = deltaX * deltaX + deltaY * deltaY;
                        if (dis < 10) {
                            pressCount ++;
                        } else {
                            pressCount = 0;
                        }
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event to the view's own handling, which is what still
                // lets the long-click listener below fire.
                return false;
            }
        });
        addView(layout);
        // Before first layout getLeft()/getTop() are 0, so these "deltas" act as absolute
        // coordinates. The tag is in tagViewList first, so its record takes the clamped position.
        tagViewList.add(new TitleTag(layout, x, y, content));
        setPosition(layout, x, y);
        layout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Deletion is offered only when pressCount has reached 3, that is, when the last
                // three or more drag steps were all near-still.
                if (pressCount >= 3) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(
                            context);
                    builder.setMessage("确定删除该标签吗?");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // v is the tag's own layout and this view is its parent, so v
                                    // is detached here before its record is dropped.
                                    TagImageView p = (TagImageView)v.getParent();
                                    p.removeView(v);
                                    // A TitleTag holding only the view is enough to find the
                                    // record, because TitleTag.equals compares views by identity.
                                    removeTextTag(new TitleTag((RelativeLayout)v));
                                    linstener.OnMyViewClick();

                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    // Reset as soon as the dialog opens, whatever the user picks, so the next long
                    // press needs fresh near-still moves.
                    pressCount = 0;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Moves v by (deltaX, deltaY) from its current left/top, clamped so it stays inside this view
     * horizontally and above the bottom 17% of its height. With a 1000-pixel-high parent and a
     * 50-pixel tag, the limit is 1000 - 50 - 170 = 780, so a top of 900 becomes 780.
     */
    private void setPosition(View v, int deltaX, int deltaY) {
        int parentWidth = getWidth();
        int parentHeight = getHeight();
        int left = v.getLeft() + deltaX;
        int top = v.getTop() + deltaY;
        if (left < 0) {
            left = 0;
        } else if ((left + v.getWidth()) >= parentWidth) {
            left = parentWidth - v.getWidth();
        }
        if (top < 0) {
            top = 0;
        } else if ((top + v.getHeight()) >= parentHeight-parentHeight*0.17) {
            top = parentHeight - v.getHeight()-(int)(parentHeight*0.17);
        }
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        // Applies the position at once. The margins set below make it survive the parent's next
        // layout pass, which lays v out again from its LayoutParams.
        v.layout(left, top, right, bottom);
        // Stores the clamped left/top as the tag's saved position.
        setXYLocation(v, left, top);

        RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        margin.leftMargin = left;
        margin.topMargin = top;
        v.setLayoutParams(margin);
    }

    /**
     * ArrayList.remove uses TitleTag.equals, so this removes the first record whose view is the
     * same object as the argument's view; nothing happens if none matches.
     */
    public void removeTextTag(TitleTag view) {
        if (tagViewList != null && tagViewList.size() > 0) {
            tagViewList.remove(view);
        }
    }

    public ArrayList<TitleTag> getTagViewList() {
        return tagViewList;
    }

    /**
     * Replaces the records; later placements and drags update entries in this list by matching
     * their view.
     */
    public void setTagViewList(ArrayList<TitleTag> tagViewList) {
        this.tagViewList = tagViewList;
    }

    /**
     * 保存坐标
     */
    public void setXYLocation(View view, int x, int y) {
        // Updates every record whose view is this exact object; records built without a view never
        // match.
        for (int i = 0; i < tagViewList.size(); i++) {
            TitleTag tag = tagViewList.get(i);
            if (tag.getView() == view) {
                tag.setMarkX(x);
                tag.setMarkY(y);
            }
        }
    }

    public ImageView getImage() {
        return image;
    }

    /**
     * Removes the tag children but leaves tagViewList unchanged.
     */
    public void removeAllView() {
        // keep the first child (the image), remove from the end so indices stay valid
        for (int i = this.getChildCount() - 1; i >= 1; i--) {
            this.removeViewAt(i);
        }
    }

    /**
     * Called back after a tag is removed through the delete dialog.
     */
    public void setMyViewClickListener(OnMyViewClickLinstener linstener) {
        this.linstener = linstener;
    }

    public interface OnMyViewClickLinstener {
        public void OnMyViewClick();
    }
}
