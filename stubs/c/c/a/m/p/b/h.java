// Stand-in for Glide's centre inside transformation; the ImageView's scale type does the fitting here.
package c.c.a.m.p.b;

public class h {
}
