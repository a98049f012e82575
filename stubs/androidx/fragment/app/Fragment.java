// Stand-in for AndroidX's Fragment (not on Maven Central): StringHelper only prints one.
package androidx.fragment.app;

public class Fragment {
}
