// Stand-in for Cloud Firestore's local TargetIdGenerator (firebase-firestore, not served): hands out
// target ids in steps of 2, so the ids of one generator all keep the parity of the first (the local
// store's are even).
package com.google.firebase.firestore.local;

public final class TargetIdGenerator {
  public int nextId;

  public static TargetIdGenerator forTargetCache(int after) {
    TargetIdGenerator generator = new TargetIdGenerator(0);
    generator.nextId = after + 2;
    return generator;
  }

  TargetIdGenerator(int seed) {
    this.nextId = seed;
  }

  public int nextId() {
    int id = nextId;
    nextId += 2;
    return id;
  }
}
