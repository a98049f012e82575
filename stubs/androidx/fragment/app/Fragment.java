// Stand-in for AndroidX's Fragment: Maven Central serves it only as an AAR, and its class needs the
// lifecycle, saved-state and activity AARs beside it. StringHelper only prints one.
package androidx.fragment.app;

/**
 * Printing one gives Object's toString here, not AndroidX's, which adds the fragment's id and tag.
 */
public class Fragment {
}
