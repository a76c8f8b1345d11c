/*
 * Rebuilds a ModelInfo from a Parcel. The method reads a header for the block end, then reads
 * tagged fields until that end: ids 1 to 5 are strings, and ids 6 and 7 are ModelInfoItem objects
 * read through ModelInfoItem.CREATOR. Unknown ids are skipped, and absent fields stay null.
 */
package app.detection;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class ModelInfoCreator implements Parcelable.Creator {

	public ModelInfoCreator()
	{
		return;
	}

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = ParcelReader.readHeader(parcel);
		String first = null;
		String second = null;
		String third = null;
		String fourth = null;
		String fifth = null;
		ModelInfoItem firstItem = null;
		ModelInfoItem secondItem = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Only the low 16 bits of the header, taken by the char cast, pick the field; the full
			// header is still passed to the reader.
			switch (((char) header)) {
				case 1:
					first = ParcelReader.readString(parcel, header);
					break;
				case 2:
					second = ParcelReader.readString(parcel, header);
					break;
				case 3:
					third = ParcelReader.readString(parcel, header);
					break;
				case 4:
					fourth = ParcelReader.readString(parcel, header);
					break;
				case 5:
					fifth = ParcelReader.readString(parcel, header);
					break;
				case 6:
					firstItem = ParcelReader.readParcelable(parcel, header, ModelInfoItem.CREATOR);
					break;
				case 7:
					secondItem = ParcelReader.readParcelable(parcel, header, ModelInfoItem.CREATOR);
					break;
				default:
					ParcelReader.skipField(parcel, header);
					break;
			}
		}
		// Runs after the loop so the final read position can be compared against the end taken
		// from the header.
		ParcelReader.checkEnd(parcel, end);
		return new ModelInfo(first, second, third, fourth, fifth, firstItem, secondItem);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new ModelInfo[size];
	}
}
