/*
 * Frames each field as an int length, an int id and its payload inside a Parcel, and patches the
 * length once the field ends. When writing, l opens a field, the payload follows, and a() or the
 * next l closes it. When reading, h skips forward header by header until it reaches the id. b()
 * returns a nested instance on the same Parcel, bounded by the current read limit.
 */
package e.y;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Writes and reads tagged fields of a Parcel.
 */
public class b
  extends a {

  /**
   * Maps each field id to the Parcel position of its length slot; a repeated id overwrites the
   * earlier position.
   */
  public final SparseIntArray d = new SparseIntArray();
  public final Parcel e;
  public final int f;
  public final int g;
  public final String h_4;
  /**
   * i is the open field id (-1 when none is open), j is the next header position to read, and k is
   * the last id read (-1 before any read).
   */
  public int i = -1, j = 0, k = -1;

  public b(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new e.f.a<String, Method>(),
        new e.f.a<String, Method>(), new e.f.a<String, Class>());
  }

  public b(Parcel parcel, int startPos, int endPos, String indent, e.f.a<String, Method> getters, e.f.a<String, Method> setters, e.f.a<String, Class> propSetters) {
    super(getters, setters, propSetters);
    this.e = parcel;
    this.f = startPos;
    this.g = endPos;
    j = startPos;
    this.h_4 = indent;
  }

  @Override
  public void l(int field) {
    a();
    i = field;
    d.put(field, e.dataPosition());
    e.writeInt(0);
    e.writeInt(field);
  }

  @Override
  public void a() {
    if (i < 0)
      return;

    // The length counts the 8-byte header too. For example, a field opened at 100 with 12 payload
    // bytes ends at 120, so 20 is written at 100.
    final int offset = d.get(i), curOffset = e.dataPosition();
    e.setDataPosition(offset);
    e.writeInt(curOffset - offset);
    e.setDataPosition(curOffset);
  }

  @Override
  public a b() {
    // Before any read (j == f) the child may use up to g; otherwise it stops at j, the start of
    // the next unread header.
    return new b(e, e.dataPosition(), j == f ? g : j, h_4 + "  ", a_4,
        b, c);
  }

  @Override
  public boolean h(int field) {
    while (j < g) {
      if (k == field) // Got it!
        return true;

      if (String.valueOf(k).compareTo(String.valueOf(field)) > 0)
        return false; // field would have come already if it did exist

      e.setDataPosition(j);
      final int offset = e.readInt();
      k = e.readInt();
      // Leaves the Parcel just past this header, so when the next loop turn matches, the caller
      // reads the payload directly.
      j += offset;
    }

    return k == field;
  }
}
