// Stand-in for a libGDX fork's CpuPolygonSpriteBatch: here a plain PolygonSpriteBatch, shared by all
// stages and the Spine renderer.
package com.badlogic.gdx.graphics.g2d;

public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {
}
