package com.lorsanex.fx.drawpannel;

import java.io.Serializable;

/**
 * 색칠할 점 하나: 위치(x,y), 색(red, green, blue: 0~1), 굵기(width)
 */
public class Point implements Serializable {
    private static final long serialVersionUID = 1L;
    public int x, y;
    public double red, green, blue, width;
}
