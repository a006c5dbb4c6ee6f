/*
 * Tests ParcelFields, which writes each field of a parcel behind an id header and later seeks
 * fields by id. The shared written helper lays out fields 12, 3 and 5, closes them with sentinel
 * 9, and returns a reader rewound to 0. The checks inside the helper show that a field's size
 * reaches its header only when the next field starts.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.os.Parcel;
import androidx.collection.ArrayMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelFieldsTest {
   private final Parcel p = Parcel.obtain();
   private int end; // end of field 5, where the sentinel header starts

   // Fields in string order: 12, 3, 5; sentinel 9 closes the size of 5.
   private ParcelFields written() {
      ParcelFields w = new ParcelFields(p);
      w.startField(12);
      p.writeInt(120);
      w.startField(3);
      p.writeString("three");
      w.startField(5);
      p.writeInt(50);
      end = p.dataPosition();
      // end - 12 is the start of field 5's header, and the header's first int is the size.
      p.setDataPosition(end - 12);
      assertEquals(0, p.readInt()); // last field not sized yet
      p.setDataPosition(end);
      w.startField(9);
      p.setDataPosition(0);
      assertEquals(12, p.readInt()); // header + one int
      p.setDataPosition(end - 12);
      assertEquals(12, p.readInt());
      p.setDataPosition(0);
      return new ParcelFields(p);
   }

   @Test
   public void writesFieldsAndSeeksEachPayload() {
      ParcelFields r = written();
      assertTrue(r.seekField(12));
      assertEquals(120, p.readInt());
      assertTrue(r.seekField(3));
      assertEquals("three", p.readString());
      assertTrue(r.seekField(5));
      assertEquals(50, p.readInt());
      assertEquals(end, r.position);
   }

   @Test
   public void missingIdsAndStringOrderAnswerFalse() {
      ParcelFields r = written();
      assertFalse(r.seekField(4)); // stops at 5
      assertTrue(r.seekField(5));
      assertEquals(50, p.readInt());
      assertFalse(r.seekField(12)); // "12" sorts before "5"
      assertFalse(r.seekField(7)); // stops at sentinel 9
   }

   @Test
   public void endReachedChecksTheLastHeader() {
      written();
      // Bounded at end, this reader never reaches the sentinel header, yet seeking 5 twice still
      // answers true and seeking 7 answers false.
      ParcelFields r = new ParcelFields(p, 0, end, "", new ArrayMap(), new ArrayMap(), new ArrayMap());
      assertTrue(r.seekField(5));
      assertEquals(end, r.position);
      assertEquals(50, p.readInt());
      assertTrue(r.seekField(5));
      assertFalse(r.seekField(7));
   }

   @Test
   public void indentStartsAtParcelPosition() {
      ParcelFields r = written();
      // An indent before any seek starts the child at the parcel's current position, 0, and keeps
      // the parent's end.
      ParcelFields fresh = r.indent();
      assertEquals(0, fresh.startPosition);
      assertEquals(r.endPosition, fresh.endPosition);
      assertTrue(r.seekField(3));
      ParcelFields child = r.indent();
      assertEquals(p.dataPosition(), child.startPosition);
      assertEquals(end - 12, child.endPosition); // where field 3 ends
      assertEquals("  ", child.prefix);
      // The child holds the very same values map, so entries added through either reader are seen
      // by both.
      assertSame(r.values, child.values);
   }
}
