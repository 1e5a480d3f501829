// Stand-in for a Play measurement internal class (play-services-measurement, not served) under the
// short name the code uses: a component holding the measurement logger in f; l checks that the
// logger was created before it is used.
package app.config;

public class M0_2 {
  public final u1_2 f;

  public M0_2(u1_2 f) {
    this.f = f;
  }

  /** Throws when the component was not created. */
  public static void l(u1_2 component) {
    if (component == null) {
      throw new IllegalStateException("Component not created");
    }
  }
}
