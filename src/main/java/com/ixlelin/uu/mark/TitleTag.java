/*
 * Holds one placed tag: its view, its saved left/top position and its text. TagImageView creates
 * these records, updates the position as the tag moves and finds a record by its view, which is
 * why equality compares only the view reference.
 */
package com.ixlelin.uu.mark;

import android.widget.RelativeLayout;

import java.io.Serializable;

public class TitleTag implements Serializable{

	private RelativeLayout view;
	public RelativeLayout getView() {
		return view;
	}

	public void setView(RelativeLayout view) {
		this.view = view;
	}

	private float markX;
	private float markY;
	private String markContent;

	private static final long serialVersionUID = 1L;
	
	public TitleTag(RelativeLayout view,float markX, float markY, String markContent) {
		this.view = view;
		this.markX = markX;
		this.markY = markY;
		this.markContent = markContent;
	}

	/**
	 * Leaves view null, for records built from position and text alone.
	 */
	public TitleTag(float markX, float markY, String markContent) {
		this.markX = markX;
		this.markY = markY;
		this.markContent = markContent;
	}
	
	public TitleTag(RelativeLayout view) {
		this.view = view;
	}

	/**
	 * Equal exactly when both hold the same view object; position and text are ignored.
	 */
	@Override
	public boolean equals(Object titletag) {
		TitleTag t = (TitleTag)titletag;
		return t.getView() == this.getView();
	}
	
	public float getMarkX() {
		return markX;
	}

	public void setMarkX(float markX) {
		this.markX = markX;
	}

	public float getMarkY() {
		return markY;
	}

	public void setMarkY(float markY) {
		this.markY = markY;
	}

	public String getMarkContent() {
		return markContent;
	}

	public void setMarkContent(String markContent) {
		this.markContent = markContent;
	}
	
}
