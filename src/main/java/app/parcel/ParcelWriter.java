/*
 * Keeps the types, names and values maps given at construction and leaves nesting (indent), field
 * lookup (seekField) and field start (startField) to subclasses.
 */
package app.parcel;

import androidx.collection.ArrayMap;

/**
 * Base of the framed field readers and writers. The three maps are shared with every reader made
 * by indent().
 */
@SuppressWarnings("rawtypes")
public abstract class ParcelWriter {
   public final ArrayMap types;
   public final ArrayMap names;
   public final ArrayMap values;

   public ParcelWriter(ArrayMap types, ArrayMap names, ArrayMap values) {
      this.types = types;
      this.names = names;
      this.values = values;
   }

   public abstract ParcelWriter indent();

   public abstract boolean seekField(int fieldId);

   public abstract void startField(int fieldId);
}
