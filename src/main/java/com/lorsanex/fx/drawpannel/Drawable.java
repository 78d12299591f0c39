package com.lorsanex.fx.drawpannel;

//지정한 위치에 색칠하기 위한 인터페이스
interface Drawable {

    //x,y,red,green,blue,굵기
    public void draw(int x, int y, double r, double g, double b, double width);
}
