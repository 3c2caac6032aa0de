/*
 * Draws one textured, tinted, rotated rectangle with OpenGL ES 1.0. The constructor sets the
 * texture region and the rectangle's place and size. On each call, draw() rebuilds the vertex,
 * color and texture coordinate buffers from the fields, moves to mPosition, rotates by mAngle and
 * draws a four-vertex strip.
 */
package com.beldavan.stage;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One textured quad: mPosition is its centre in view coordinates, mWidth and mHeight its size,
 * and the mTexture fields the part of the texture it shows.
 */
public class BaseObject {

    /**
     * A texture name such as GraphicUtil.loadTexture returns.
     */
    public int mTexture;
    public Vector2 mPosition = new Vector2();
    public float mWidth;
    public float mHeight;
    public float mTextureX;
    public float mTextureY;
    public float mTextureWidth;
    public float mTextureHeight;
    /**
     * Red, green, blue and alpha, applied at every corner; with blending on, an alpha below 1
     * makes the quad see-through.
     */
    public float mColors[] = {1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Degrees about the z axis, as glRotatef takes them.
     */
    public float mAngle = 0.0f;
    public float mSpeed = 0.0f;
    public int mVariety = 0;
    /**
     * StageActivity compares this with FishManager's SWIM, GET and END.
     */
    public int mMode = 0;
    public boolean mIsActive = true;

    public BaseObject(int texture, float textureX, float textureY, float textureWidth, float textureHeight, float x, float y, float width, float height) {
        mTexture = texture;
        mTextureX = textureX;
        mTextureY = textureY;
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mPosition.mX = x;
        mPosition.mY = y;
        mWidth = width;
        mHeight = height;
    }

    public void loadTexture(int id) {
        mTexture = id;
    }

    public void draw(GL10 gl) {
        // A triangle strip: top-left, top-right, bottom-left, bottom-right, around the centre.
        float vertices[] = {
                -mWidth * 0.5f, mHeight * 0.5f,
                mWidth * 0.5f, mHeight * 0.5f,
                -mWidth * 0.5f, -mHeight * 0.5f,
                mWidth * 0.5f, -mHeight * 0.5f,
        };
        float colors[] = new float[16];
        // GL takes one color per vertex, so the four RGBA values repeat for each of the four
        // corners, with i % 4 picking red, green, blue and alpha in turn.
        for(int i = 0; i < 16; i++) {
            colors[i] = mColors[i % 4];
        }
        // Texture coordinates follow the vertex order, so the region's corner at (mTextureX,
        // mTextureY) lands on the top-left vertex.
        float coords[] = {
                mTextureX, mTextureY,
                mTextureX + mTextureWidth, mTextureY,
                mTextureX, mTextureY + mTextureHeight,
                mTextureX + mTextureWidth, mTextureY + mTextureHeight,
        };
        FloatBuffer vertexBuffer = GraphicUtil.makeFloatBuffer(vertices);
        FloatBuffer colorBuffer = GraphicUtil.makeFloatBuffer(colors);
        FloatBuffer textureCoordBuffer = GraphicUtil.makeFloatBuffer(coords);

        // Push and pop keep this translation and rotation from carrying over to the next object
        // drawn.
        gl.glPushMatrix();
        gl.glTranslatef(mPosition.mX, mPosition.mY, 0.0f);
        gl.glRotatef(mAngle, 0.0f, 0.0f, 1.0f);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordBuffer);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);

        gl.glPopMatrix();
    }
}
