// Stand-in for the ads SDK's shrunk listener for the end of its start-up.
package c.d.b.a.a.w;

public interface c_2 {
}
