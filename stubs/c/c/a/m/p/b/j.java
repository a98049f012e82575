// Stand-in for Glide's downsample strategies: a fit centre, b centre outside, c_4 centre inside.
package c.c.a.m.p.b;

public class j {
    public static final j a = new j();
    public static final j b = new j();
    public static final j c_4 = new j();
}
