/*
 * Plain data for one row: its label, its drawable resource id and a position.
 */
package com.example.quality.mine;

public class MainItem {
    public String text;
    public int position;
    public int imageId;
}
