/*
 * Rebuilds a ModelSet from a Parcel with the same tagged-field loop as the other creators. Id 1 is
 * a ModelHeader and ids 2 and 3 are strings. Ids 4, 5 and 7 are typed arrays read through the
 * element type's CREATOR, and id 6 is a string array. Any other id is skipped, and fields not
 * present stay null.
 */
package app.detection;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class ModelSetCreator implements Parcelable.Creator {

	public ModelSetCreator()
	{
		return;
	}

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = ParcelReader.readHeader(parcel);
		ModelHeader modelHeader = null;
		String first = null;
		String second = null;
		ModelDescriptor[] descriptors = null;
		LabelDescriptor[] labels = null;
		String[] strings = null;
		BoxDescriptor[] boxes = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The char cast keeps the low 16 bits of the header as the field id, and that id
			// selects the reader for the field.
			switch (((char) header)) {
				case 1:
					modelHeader = ParcelReader.readParcelable(parcel, header, ModelHeader.CREATOR);
					break;
				case 2:
					first = ParcelReader.readString(parcel, header);
					break;
				case 3:
					second = ParcelReader.readString(parcel, header);
					break;
				case 4:
					descriptors = ParcelReader.readTypedArray(parcel, header, ModelDescriptor.CREATOR);
					break;
				case 5:
					labels = ParcelReader.readTypedArray(parcel, header, LabelDescriptor.CREATOR);
					break;
				case 6:
					strings = ParcelReader.readStringArray(parcel, header);
					break;
				case 7:
					boxes = ParcelReader.readTypedArray(parcel, header, BoxDescriptor.CREATOR);
					break;
				default:
					ParcelReader.skipField(parcel, header);
					break;
			}
		}
		ParcelReader.checkEnd(parcel, end);
		return new ModelSet(modelHeader, first, second, descriptors, labels, strings, boxes);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new ModelSet[size];
	}
}
