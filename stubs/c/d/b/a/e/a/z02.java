// Stand-in for a shrunk Google Play services class that StringHelper only passes along.
package c.d.b.a.e.a;

public class z02 {
}
