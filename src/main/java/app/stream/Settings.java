package app.stream;

// An HTTP/2 connection's settings by OkHttp's setting ids (1 header table size, 4 max concurrent streams,
// 5 max frame size, 7 initial window size); a getter returns its default while the id is unset.
// Bit i of presentMask marks values[i] as set.
public final class Settings {
   private int presentMask;
   private final int[] values = new int[10];

   /**
    * Returns the raw slot whether or not it is set, so an unset id reads 0. An id outside 0..9
    * throws ArrayIndexOutOfBoundsException.
    */
   public final int valueAt(int id) {
      return this.values[id];
   }

   public final int getHeaderTableSize() {
      int result;
      if ((this.presentMask & 2) != 0) {
         result = this.values[1];
      } else {
         result = -1;
      }

      return result;
   }

   public final int getInitialWindowSize() {
      int result;
      if ((this.presentMask & 128) != 0) {
         result = this.values[7];
      } else {
         result = 65535;
      }

      return result;
   }

   public final int getMaxConcurrentStreams() {
      int result;
      if ((this.presentMask & 16) != 0) {
         result = this.values[4];
      } else {
         result = Integer.MAX_VALUE;
      }

      return result;
   }

   public final int getMaxFrameSize(int defaultValue) {
      return (this.presentMask & 32) != 0 ? this.values[5] : defaultValue;
   }

   public final boolean isSet(int id) {
      boolean present;
      if ((this.presentMask & 1 << id) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   /**
    * Only ids set in other overwrite this one. Ids unset in other keep their current value and
    * presence.
    */
   public final void merge(Settings other) {
      int id = 0;

      while(id < 10) {
         if (other.isSet(id)) {
            this.set(id, other.valueAt(id));
         }

         ++id;
      }

   }

   /**
    * Ids outside 0..9 are ignored without error. Returns this so calls can be chained.
    */
   public final Settings set(int id, int value) {
      if (id >= 0) {
         int[] values = this.values;
         if (id < values.length) {
            this.presentMask |= 1 << id;
            values[id] = value;
         }
      }

      return this;
   }

   /**
    * Number of set ids, e.g. mask 0b10010 gives 2.
    */
   public final int count() {
      return Integer.bitCount(this.presentMask);
   }
}
