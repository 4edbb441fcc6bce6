/*
 * Holds one answer option for a question (option id, question id and text) as plain fields with
 * getters and setters and no JSON annotations.
 */
package com.dorvenia.dataclasses;

public class OptionsBean {
	private int OptionId;
	private int QuestionId;
	private String OptionText;


	public int getOptionId() {
		return OptionId;
	}

	public void setOptionId(int optionId) {
		OptionId = optionId;
	}

	public int getQuestionId() {
		return QuestionId;
	}

	public void setQuestionId(int questionId) {
		QuestionId = questionId;
	}

	public String getOptionText() {
		return OptionText;
	}

	public void setOptionText(String optionText) {
		OptionText = optionText;
	}
}
