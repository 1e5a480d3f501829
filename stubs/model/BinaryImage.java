// Stand-in for Firebase Crashlytics' report model of a binary image (firebase-crashlytics, not
// served): a library loaded in the crashed process, with its name, build uuid, load address and size.
package model;

public final class BinaryImage {
  public final String name;
  public final String uuid;
  public final long baseAddress;
  public final long size;

  public BinaryImage(String name, String uuid, long baseAddress, long size) {
    this.name = name;
    this.uuid = uuid;
    this.baseAddress = baseAddress;
    this.size = size;
  }
}
