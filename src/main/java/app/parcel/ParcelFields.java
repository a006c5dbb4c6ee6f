/*
 * Lays out id-tagged fields in a Parcel as a size int, an id int, then the body, with the size
 * counting header and body together. startField writes a zero size and the id, then back-fills the
 * previous field's size on its next call. seekField hops from header to header between
 * startPosition and endPosition, stopping at the body of a matching field. indent gives a nested
 * reader on the same parcel and maps.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

public final class ParcelFields extends ParcelWriter {
   public final int endPosition;
   public final Parcel parcel;
   public int nextFieldId;
   public final String prefix;
   public final SparseIntArray fieldOffsets;
   public int currentField = -1;
   public final int startPosition;
   public int position;

   public ParcelFields(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(), new ArrayMap(), new ArrayMap());
   }

   public ParcelFields(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap types, ArrayMap names, ArrayMap values) {
      super(types, names, values);
      this.fieldOffsets = new SparseIntArray();
      this.nextFieldId = -1;
      this.parcel = parcel;
      this.startPosition = startPosition;
      this.endPosition = endPosition;
      this.position = startPosition;
      this.prefix = prefix;
   }

   @Override
   public final ParcelFields indent() {
      // The child's bounds are the current field. It starts where the parcel now sits, normally
      // just after the header seekField last read, and ends at position, which seekField moved to
      // that field's end. If no header has been read yet, position still equals startPosition and
      // the parent's end is kept.
      return new ParcelFields(this.parcel, this.parcel.dataPosition(), this.position == this.startPosition?this.endPosition:this.position, this.prefix + "  ", this.types, this.names, this.values);
   }

   // Walks forward through the field headers until the requested id is found;
   // ids are ordered by their string form, so a greater one ends the search.
   @Override
   public final boolean seekField(int fieldId) {
   	while(true)
    {
      if ( this.position < this.endPosition )
      {
    	 if ( this.nextFieldId ==  fieldId )
    	 {
    		break;
    	 }
    	 // Example: after reading id 10, a seek for 2 continues because "10" sorts before "2",
    	 // while after reading 2 a seek for 10 returns false. The starting -1 becomes "-1", which
    	 // sorts before any non-negative id.
    	 if ( String.valueOf(this.nextFieldId).compareTo(String.valueOf(fieldId)) <= 0 )
    	 {
            Parcel source = this.parcel;
            source.setDataPosition(this.position);
            int fieldSize =  source.readInt();
            this.nextFieldId = source.readInt();
            this.position += fieldSize;
    	 }
    	 else
    	 {
    		return false;
    	 }
       }
       else 
       {
         if (this.nextFieldId ==  fieldId) 
         {
           return true;
         }
         else 
         {
            return false;
         }
       }
    }
    return true;
   	
   }

   // Patches the size of the previous field, then writes a header (size placeholder, id) for the new one.
   @Override
   public final void startField(int fieldId) {
      if(this.currentField >= 0) {
         int fieldStart = this.fieldOffsets.get(this.currentField);
         Parcel out = this.parcel;
         int current = out.dataPosition();
         out.setDataPosition(fieldStart);
         out.writeInt(current - fieldStart);
         out.setDataPosition(current);
      }

      this.currentField = fieldId;
      SparseIntArray offsets = this.fieldOffsets;
      Parcel target = this.parcel;
      offsets.put(fieldId, target.dataPosition());
      target.writeInt(0);
      target.writeInt(fieldId);
   }
}
