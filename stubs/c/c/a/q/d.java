// Stand-in for Glide's request options: b holds flags, o allows a transformation, z marks one that
// only scales; h(strategy, transformation) records the pair.
package c.c.a.q;

import c.c.a.m.p.b.j;

public class d implements Cloneable {
    public int b;
    public boolean o = true;
    public boolean z;
    public j downsample;
    public Object transformation;

    public static boolean g(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public d h(j strategy, Object transformation) {
        this.downsample = strategy;
        this.transformation = transformation;
        return this;
    }

    @Override
    public d clone() {
        try {
            return (d) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
