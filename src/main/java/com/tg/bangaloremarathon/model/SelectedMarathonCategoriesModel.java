package com.tg.bangaloremarathon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of a race, as loaded by CategoriesTask. A failed load is a single entry holding
 * only an error message. Travels between screens as the "Categories" extra.
 */
public class SelectedMarathonCategoriesModel implements Parcelable {

	String category;
	String errorMessage;

	public SelectedMarathonCategoriesModel() {
	}

	SelectedMarathonCategoriesModel(Parcel in) {
		category = in.readString();
		errorMessage = in.readString();
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(category);
		dest.writeString(errorMessage);
	}

	public static final Parcelable.Creator<SelectedMarathonCategoriesModel> CREATOR = new Parcelable.Creator<SelectedMarathonCategoriesModel>() {

		@Override
		public SelectedMarathonCategoriesModel createFromParcel(Parcel in) {
			return new SelectedMarathonCategoriesModel(in);
		}

		@Override
		public SelectedMarathonCategoriesModel[] newArray(int size) {
			return new SelectedMarathonCategoriesModel[size];
		}
	};
}
