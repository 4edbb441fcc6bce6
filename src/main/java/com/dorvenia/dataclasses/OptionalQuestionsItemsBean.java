/*
 * Maps one option of an optional question from JSON: its item id, parent question id, text, and
 * int flags for taking an image and GPS, plus a Value string.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class OptionalQuestionsItemsBean {
	/**
	 * Has no SerializedName, so Gson uses the key Value.
	 */
	private String Value;
	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
	public int getOptionalQuestionItemId() {
		return OptionalQuestionItemId;
	}

	public void setOptionalQuestionItemId(int optionalQuestionItemId) {
		OptionalQuestionItemId = optionalQuestionItemId;
	}

	@SerializedName("OptionalQuestionItemId")
	private int OptionalQuestionItemId;

	@SerializedName("OptionalQuestionId")
	private int OptionalQuestionId;

	public int getOptionalQuestionId() {
		return OptionalQuestionId;
	}

	public void setOptionalQuestionId(int optionalQuestionId) {
		OptionalQuestionId = optionalQuestionId;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	/**
	 * Bound to the all-capitals key TEXT, so a payload using Text would leave this null.
	 */
	@SerializedName("TEXT")
	private String Text;

	public int getTakeImage() {
		return takeImage;
	}

	public void setTakeImage(int takeImage) {
		this.takeImage = takeImage;
	}

	public int getTakeGps() {
		return takeGps;
	}

	public void setTakeGps(int takeGps) {
		this.takeGps = takeGps;
	}

	/**
	 * Plain ints: an absent key leaves 0, and nothing here limits them to 0 or 1.
	 */
	@SerializedName("TakeImage")
	private int takeImage;

	@SerializedName("TakeGps")
	private int takeGps;

	public  OptionalQuestionsItemsBean(int id)
	{
		OptionalQuestionItemId = id;
	}

	public OptionalQuestionsItemsBean() {
	}
}
