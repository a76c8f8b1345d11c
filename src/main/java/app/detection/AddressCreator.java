/*
 * Rebuilds an Address from a Parcel that holds a length-prefixed block of tagged fields.
 * createFromParcel gets the block's end from ParcelReader.readHeader and reads one field header
 * per pass until the read position reaches that end; newArray supplies typed arrays to the
 * Parcelable machinery.
 */
package app.detection;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class AddressCreator implements Parcelable.Creator {

	public AddressCreator()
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
		String sixth = null;
		String seventh = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The cast to char keeps the low 16 bits of the header as the field id; ids 2 to 8
			// fill the seven strings in order, and if an id repeats, the last value wins.
			switch (((char) header)) {
				case 2:
					first = ParcelReader.readString(parcel, header);
					break;
				case 3:
					second = ParcelReader.readString(parcel, header);
					break;
				case 4:
					third = ParcelReader.readString(parcel, header);
					break;
				case 5:
					fourth = ParcelReader.readString(parcel, header);
					break;
				case 6:
					fifth = ParcelReader.readString(parcel, header);
					break;
				case 7:
					sixth = ParcelReader.readString(parcel, header);
					break;
				case 8:
					seventh = ParcelReader.readString(parcel, header);
					break;
				// Unknown ids are skipped rather than rejected, and fields that never appear stay
				// null.
				default:
					ParcelReader.skipField(parcel, header);
					break;
			}
		}
		ParcelReader.checkEnd(parcel, end);
		return new Address(first, second, third, fourth, fifth, sixth, seventh);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new Address[size];
	}
}
