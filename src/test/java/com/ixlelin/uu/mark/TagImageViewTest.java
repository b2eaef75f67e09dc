/*
 * Robolectric tests of TagImageView, a view onto which text tags are placed at a point. The tests
 * cover adding a tag, dragging it within limits, deleting it by a long press and a confirm dialog,
 * and its looping marker animation. Each test lays the view out at 1000 by 1000. The view holds
 * one child before any tag is added, so the first tag is child 1, and each tag is also recorded in
 * getTagViewList. Choreographer frames are paused in setup, so the animations advance only when a
 * test drives them.
 */
package com.ixlelin.uu.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.ixlelin.uu.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TagImageViewTest {
    private TagImageView view;

    @Before
    public void layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TagImageView(activity);
        activity.setContentView(view);
        view.setImage(R.drawable.mark_brand);
        // The view is laid out before frames are paused. Tests call layout() again after adding a
        // tag so the new child gets its bounds.
        layout();
        // The marker animation loops forever: with frames running, the main looper never goes idle.
        // Without them, each stage is ended by hand below.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Exact specs fix the view at 1000 by 1000, and the drag limits in the drag test are computed
     * against these bounds.
     */
    private void layout() {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    /**
     * Down time, event time and meta state are all 0, and x and y are taken relative to v.
     */
    private static void touch(View v, int action, int x, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void addTextTagShowsTheTextAtThePlaceAndRecordsIt() {
        // The x and y given become the tag's left and top after the next layout, as the asserts
        // below show.
        view.addTextTag("Lighthouse", 200, 300);
        layout();
        View tag = view.getChildAt(1);
        assertEquals("Lighthouse", ((TextView) tag.findViewById(R.id.tag_text)).getText().toString());
        assertEquals(200, tag.getLeft());
        assertEquals(300, tag.getTop());
        TitleTag record = view.getTagViewList().get(0);
        // This compares identity, not equals: the record must hold the very child view.
        assertTrue(record.getView() == tag);
        assertEquals("Lighthouse", record.getMarkContent());
    }

    @Test
    public void aDragMovesTheTagAndStaysOutOfTheBottomPart() {
        view.addTextTag("Bridge", 100, 100);
        layout();
        View tag = view.getChildAt(1);
        // Going from (110,110) to (160,190) moves the finger by (50,80), so the tag's left goes
        // from 100 to 150 and its top from 100 to 180.
        touch(tag, MotionEvent.ACTION_DOWN, 110, 110);
        touch(tag, MotionEvent.ACTION_MOVE, 160, 190);
        assertEquals(150, tag.getLeft());
        assertEquals(180, tag.getTop());
        // A move far outside the view is clamped. The right edge stops at 1000 and the bottom edge
        // stops 170 pixels above the bottom, so top = 1000 - height - 170.
        touch(tag, MotionEvent.ACTION_MOVE, 2000, 2000);
        assertEquals(1000 - tag.getWidth(), tag.getLeft());
        assertEquals(1000 - tag.getHeight() - 170, tag.getTop());
        // The recorded mark Y follows the clamped top, not the finger.
        assertEquals(1000 - tag.getHeight() - 170, view.getTagViewList().get(0).getMarkY(), 0);
        // A fresh layout must not put the tag back where it was first added.
        layout();
        assertEquals(1000 - tag.getHeight() - 170, tag.getTop());
    }

    @Test
    public void aStillLongPressAsksAndDeletesTheTag() {
        final boolean[] told = {false};
        view.setMyViewClickListener(new TagImageView.OnMyViewClickLinstener() {
            @Override
            public void OnMyViewClick() {
                told[0] = true;
            }
        });
        view.addTextTag("Temple", 100, 100);
        layout();
        View tag = view.getChildAt(1);
        touch(tag, MotionEvent.ACTION_DOWN, 120, 120);
        tag.performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());   // moved no still steps yet
        // The three moves, one pixel per axis each, end at (123,123). Only after them does a long
        // press bring up the dialog and return true.
        for (int i = 1; i <= 3; i++) {
            touch(tag, MotionEvent.ACTION_MOVE, 120 + i, 120 + i);
        }
        assertTrue(tag.performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该标签吗?", shadowOf(dialog).getMessage().toString());
        // The positive button deletes the tag. Idling the main looper runs the work the click
        // posted; after that only the first child remains, the list is empty and the click
        // listener has been told.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getChildCount());
        assertTrue(view.getTagViewList().isEmpty());
        assertTrue(told[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theMarkerAnimationGoesOnFromStageToStage() {
        // No layout is needed here, because the test only looks at the tag's icon children.
        view.addTextTag("Pier", 100, 100);
        View tag = view.getChildAt(1);
        View current = tag.findViewById(R.id.brandIcon);
        // The stages go brand, black 1, black 2, brand, black 1, so the fourth step shows that the
        // sequence loops back to its start.
        for (int next : new int[]{R.id.blackIcon1, R.id.blackIcon2, R.id.brandIcon, R.id.blackIcon1}) {
            Animation stage = current.getAnimation();
            // With frames paused the animation never advances on its own. Fixing its start at 0
            // gives the 10000 ms passed in the next call a known origin.
            stage.setStartTime(0);
            stage.getTransformation(10000, new Transformation());   // past its end: fires onAnimationEnd
            // The 10 ms of idle lets a posted or briefly delayed start of the next stage run
            // before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertNull(current.getAnimation());
            current = tag.findViewById(next);
            assertNotNull(current.getAnimation());
        }
    }
}
