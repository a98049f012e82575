// Stand-in for Glide's centre crop transformation; the ImageView's scale type does the fitting here.
package c.c.a.m.p.b;

public class g {
}
