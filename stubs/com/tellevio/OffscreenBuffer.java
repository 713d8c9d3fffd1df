/*
 * Stand-in for the GL effect engine's offscreen frame buffers (com.tellevio.OffscreenBuffer), a
 * renderer: no GL objects are made; each of the count buffers has a texture id, and bind returns
 * it and marks the buffer as drawn.
 */
package com.tellevio;

public class OffscreenBuffer {
    private int[] textures = new int[0];
    private boolean[] drawn = new boolean[0];
    private int width = 0;
    private int height = 0;
    private static int nextTexture = 1;

    public int init(int count, int width, int height) {
        if (count <= 0 || width <= 0 || height <= 0) {
            return -1;
        }
        this.width = width;
        this.height = height;
        textures = new int[count];
        drawn = new boolean[count];
        for (int i = 0; i < count; i++) {
            textures[i] = nextTexture++;
        }
        return 0;
    }

    public int bind(int index) {
        if (index < 0 || index >= textures.length) {
            return -1;
        }
        drawn[index] = true;
        return textures[index];
    }

    public void unbind() {
    }

    public int getTexture(int index) {
        return index >= 0 && index < textures.length ? textures[index] : -1;
    }

    /** 1 once the buffer has been drawn into, 0 before, -1 for no such buffer. */
    public int getStatus(int index) {
        return index >= 0 && index < drawn.length ? (drawn[index] ? 1 : 0) : -1;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
        textures = new int[0];
        drawn = new boolean[0];
    }
}
