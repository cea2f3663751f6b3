/*
 * Tests whether two scene2d actors overlap, using bounding boxes that follow each actor's scale
 * around its origin, with one box shrunk inward by a margin. The three static rectangles are
 * scratch buffers shared by every call, so the method is synchronized to keep concurrent callers
 * from overwriting each other's boxes.
 */
package com.jalnetor.game.util;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 碰撞检测
 *
 */
public class CollisionUtils {
    private static final Rectangle rect1 = new Rectangle();
    private static final Rectangle rect2 = new Rectangle();
    private static final Rectangle tempRect = new Rectangle();


    /**
     * 碰撞检测（考虑角色进行缩放后的问题）
     *
     * @param a 角色a
     * @param b 角色b
     * @param margin 矩形向内收缩的边距
     * @return 是否碰撞
     */
    public static synchronized boolean isCollision(Actor a, Actor b, float margin) {
        if (a == null || b == null) {
            return false;
        }
        // 按缩放后的尺寸计算包围盒（缩放以原点为中心）
        rect1.setSize(a.getWidth() * a.getScaleX(), a.getHeight() * a.getScaleY());
        // Scaling about the origin moves the lower-left corner by origin*scale - origin; for
        // example, width 100, origin 50 and scale 2 give a 200-wide box starting at x - 50, still
        // centered on the origin.
        rect1.setPosition(a.getX() - (a.getOriginX() * a.getScaleX() - a.getOriginX()),
                a.getY() - (a.getOriginY() * a.getScaleY() - a.getOriginY()));
        rect2.setSize(b.getWidth() * b.getScaleX(), b.getHeight() * b.getScaleY());
        rect2.setPosition(b.getX() - (b.getOriginX() * b.getScaleX() - b.getOriginX()),
                b.getY() - (b.getOriginY() * b.getScaleY() - b.getOriginY()));
        float doubleMargin = 2.0f * margin;
        // 优先收缩b的矩形，其次收缩a的矩形，都不够大时直接比较
        if (rect2.width > doubleMargin && rect2.height > doubleMargin) {
            tempRect.set(rect2.x + margin, rect2.y + margin, rect2.width - doubleMargin, rect2.height - doubleMargin);
            return tempRect.overlaps(rect1);
        }
        if (rect1.width > doubleMargin && rect1.height > doubleMargin) {
            tempRect.set(rect1.x + margin, rect1.y + margin, rect1.width - doubleMargin, rect1.height - doubleMargin);
            return tempRect.overlaps(rect2);
        }
        // Neither box is larger than twice the margin, so both are compared unshrunk.
        return rect1.overlaps(rect2);
    }
}
