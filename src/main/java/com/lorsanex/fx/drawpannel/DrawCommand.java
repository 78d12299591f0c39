package com.lorsanex.fx.drawpannel;

/**
 * 캔버스에 점 하나를 찍는 명령 객체
 */
public class DrawCommand implements Command {
    private static final long serialVersionUID = 1L;
    //캔버스는 저장하지 않는다: 불러온 점은 현재 캔버스에 새 명령으로 다시 찍힌다.
    protected transient Drawable drawable;
    public Point position;       //찍을 점

    public DrawCommand(DrawCanvas drawable, Point position) {
        this.drawable = drawable;
        this.position = position;
    }

    @Override
    public void execute() {
        drawable.draw(position.x, position.y, position.red, position.green, position.blue, position.width);
    }
}
