// Stand-in for Blaze3D's PoseStack: a stack of JOML pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    public record Pose(Matrix4f pose, Matrix3f normal) {
        public Matrix4f m_252922_() { return pose; }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() { stack.push(new Pose(new Matrix4f(m_85850_().pose), new Matrix3f(m_85850_().normal))); }
    public void m_85849_() { stack.pop(); }
    public Pose m_85850_() { return stack.peek(); }

    public void m_252880_(float x, float y, float z) { m_85850_().pose.translate(x, y, z); }

    /**
     * Normals take plain reciprocals in this stub; Blaze3D skips positive uniform scales and
     * normalises the reciprocals by an inverse cube root.
     */
    public void m_85841_(float x, float y, float z) {
        m_85850_().pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) m_85850_().normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void m_252781_(Quaternionf rotation) {
        m_85850_().pose.rotate(rotation);
        m_85850_().normal.rotate(rotation);
    }

    public void m_166856_() {
        m_85850_().pose.identity();
        m_85850_().normal.identity();
    }
}
