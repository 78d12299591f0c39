package com.lorsanex.fx.drawpannel;

import java.io.Serializable;

/**
 * Serializable so that command objects can be written and read back with Java object
 * serialization.
 */
public interface Command extends Serializable {
    //Command 객체가 실행하는 메소드
    public void execute();
}
