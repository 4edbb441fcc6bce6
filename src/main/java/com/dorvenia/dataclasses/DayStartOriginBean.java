/*
 * Carries one day-start origin record for Gson, mapping each field to the JSON key in its
 * SerializedName. The record holds a location name, origin and auditor ids, coordinates, accuracy
 * and a timestamp string. The accessors only read and write the fields, with no checks or
 * conversion.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class DayStartOriginBean {
	@SerializedName("LocationName")
	private String LocationName;
	@SerializedName("OriginId")
	private int OriginId;
	@SerializedName("AuditorId")
	private int AuditorId;
	@SerializedName("Latitude")
	private double Latitude;
	/**
	 * Gson binds this field only to the exact key in the annotation, so a payload spelled any
	 * other way leaves it at 0.0.
	 */
	@SerializedName("Logitude")
	private double Logitude;
	@SerializedName("Accuracy")
	private double Accuracy;
	/**
	 * Kept as the raw string received; nothing here parses it or checks its format.
	 */
	@SerializedName("OriginDateTime")
	private String OriginDateTime;

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public int getOriginId() {
		return OriginId;
	}

	public void setOriginId(int originId) {
		OriginId = originId;
	}

	public int getAuditorId() {
		return AuditorId;
	}

	public void setAuditorId(int auditorId) {
		AuditorId = auditorId;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLogitude() {
		return Logitude;
	}

	public void setLogitude(double logitude) {
		Logitude = logitude;
	}

	public double getAccuracy() {
		return Accuracy;
	}

	public void setAccuracy(double accuracy) {
		Accuracy = accuracy;
	}

	public String getOriginDateTime() {
		return OriginDateTime;
	}

	public void setOriginDateTime(String originDateTime) {
		OriginDateTime = originDateTime;
	}
}
