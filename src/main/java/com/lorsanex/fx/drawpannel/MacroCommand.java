package com.lorsanex.fx.drawpannel;

import java.util.LinkedList;

/**
 * 명령들의 이력(스택). 가장 최근 명령이 맨 앞에 있다.
 */
public class MacroCommand implements Command {
    private static final long serialVersionUID = 1L;
    public LinkedList<Command> commands = new LinkedList<Command>();

    public void setCommands(LinkedList<Command> commands) {
        this.commands = commands;
    }

    //새 명령을 맨 앞에 추가
    public void append(Command cmd) {
        commands.addFirst(cmd);
    }

    //가장 최근 명령 제거
    public void undo() {
        if (!commands.isEmpty()) {
            commands.removeFirst();
        }
    }

    public void clear() {
        commands.clear();
    }

    //오래된 명령부터 최근 명령까지 모두 실행
    @Override
    public void execute() {
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).execute();
        }
    }
}
