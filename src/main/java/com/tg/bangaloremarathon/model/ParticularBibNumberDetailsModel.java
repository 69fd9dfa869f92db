/*
 * Holds one runner's result as strings and lets it travel between screens as a Parcelable.
 * writeToParcel and the Parcel constructor move all 19 fields in the same fixed order, and CREATOR
 * is what Android uses to rebuild single objects and arrays from a parcel.
 */
package com.tg.bangaloremarathon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One runner's result, as loaded by BibResultsLoader (full details) and EventResultsLoader (bib,
 * name, time and rank of the top five). A failed load is a single entry holding only an error
 * message. Travels between screens as the "Top5Results" extra.
 */
public class ParticularBibNumberDetailsModel implements Parcelable {

	/**
	 * Every value, times and ranks included, is kept as text as received; null means the field was
	 * never set.
	 */
	String bib;
	String name;
	String gender;
	String category;
	/**
	 * There are nine split slots; the details screen prints only the non-empty ones, numbered by
	 * slot.
	 */
	String split1;
	String split2;
	String split3;
	String split4;
	String split5;
	String split6;
	String split7;
	String split8;
	String split9;
	String netTime;
	String grossTime;
	String rank;
	String categoryRank;
	String genderRank;
	/**
	 * The details screen treats a one-entry list in which this field is set as a failed load.
	 */
	String errorMessage;

	/**
	 * Public no-argument constructor for the loaders, which fill in fields through the setters.
	 */
	public ParticularBibNumberDetailsModel() {
	}

	/**
	 * Fields are read back in exactly the order writeToParcel writes them; adding, removing or
	 * reordering a field on only one side shifts every later value into the wrong field. A null
	 * written with writeString reads back as null.
	 */
	ParticularBibNumberDetailsModel(Parcel in) {
		bib = in.readString();
		name = in.readString();
		gender = in.readString();
		category = in.readString();
		split1 = in.readString();
		split2 = in.readString();
		split3 = in.readString();
		split4 = in.readString();
		split5 = in.readString();
		split6 = in.readString();
		split7 = in.readString();
		split8 = in.readString();
		split9 = in.readString();
		netTime = in.readString();
		grossTime = in.readString();
		rank = in.readString();
		categoryRank = in.readString();
		genderRank = in.readString();
		errorMessage = in.readString();
	}

	public String getBib() {
		return bib;
	}

	public void setBib(String bib) {
		this.bib = bib;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSplit1() {
		return split1;
	}

	public void setSplit1(String split1) {
		this.split1 = split1;
	}

	public String getSplit2() {
		return split2;
	}

	public void setSplit2(String split2) {
		this.split2 = split2;
	}

	public String getSplit3() {
		return split3;
	}

	public void setSplit3(String split3) {
		this.split3 = split3;
	}

	public String getSplit4() {
		return split4;
	}

	public void setSplit4(String split4) {
		this.split4 = split4;
	}

	public String getSplit5() {
		return split5;
	}

	public void setSplit5(String split5) {
		this.split5 = split5;
	}

	public String getSplit6() {
		return split6;
	}

	public void setSplit6(String split6) {
		this.split6 = split6;
	}

	public String getSplit7() {
		return split7;
	}

	public void setSplit7(String split7) {
		this.split7 = split7;
	}

	public String getSplit8() {
		return split8;
	}

	public void setSplit8(String split8) {
		this.split8 = split8;
	}

	public String getSplit9() {
		return split9;
	}

	public void setSplit9(String split9) {
		this.split9 = split9;
	}

	public String getNetTime() {
		return netTime;
	}

	public void setNetTime(String netTime) {
		this.netTime = netTime;
	}

	public String getGrossTime() {
		return grossTime;
	}

	public void setGrossTime(String grossTime) {
		this.grossTime = grossTime;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getCategoryRank() {
		return categoryRank;
	}

	public void setCategoryRank(String categoryRank) {
		this.categoryRank = categoryRank;
	}

	public String getGenderRank() {
		return genderRank;
	}

	public void setGenderRank(String genderRank) {
		this.genderRank = genderRank;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the layout the Parcel constructor reads back; both sides must change
		// together.
		dest.writeString(bib);
		dest.writeString(name);
		dest.writeString(gender);
		dest.writeString(category);
		dest.writeString(split1);
		dest.writeString(split2);
		dest.writeString(split3);
		dest.writeString(split4);
		dest.writeString(split5);
		dest.writeString(split6);
		dest.writeString(split7);
		dest.writeString(split8);
		dest.writeString(split9);
		dest.writeString(netTime);
		dest.writeString(grossTime);
		dest.writeString(rank);
		dest.writeString(categoryRank);
		dest.writeString(genderRank);
		dest.writeString(errorMessage);
	}

	/**
	 * Android finds this public static field by the name CREATOR when it unparcels the object, for
	 * example from an intent extra.
	 */
	public static final Parcelable.Creator<ParticularBibNumberDetailsModel> CREATOR = new Parcelable.Creator<ParticularBibNumberDetailsModel>() {

		@Override
		public ParticularBibNumberDetailsModel createFromParcel(Parcel in) {
			return new ParticularBibNumberDetailsModel(in);
		}

		@Override
		public ParticularBibNumberDetailsModel[] newArray(int size) {
			// Returns an array of nulls of the requested size for the framework to fill.
			return new ParticularBibNumberDetailsModel[size];
		}
	};
}
