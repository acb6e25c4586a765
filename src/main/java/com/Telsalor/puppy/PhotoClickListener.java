/*
 * Single-method callback that receives a photo's position in the gallery list.
 */
package com.Telsalor.puppy;

public interface PhotoClickListener {
    void openDetail(int position);
}
