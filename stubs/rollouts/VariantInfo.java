// Stand-in for Crashlytics' rollout variant (com.google.firebase:firebase-crashlytics, not served):
// which variant of which rollout a report was made under.
package rollouts;

public final class VariantInfo {
    public final String rolloutId;
    public final String variantId;

    public VariantInfo(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public String toString() {
        return "VariantInfo{rolloutId=" + rolloutId + ", variantId=" + variantId + "}";
    }
}
