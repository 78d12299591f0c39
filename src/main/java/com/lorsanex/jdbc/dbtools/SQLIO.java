package com.lorsanex.jdbc.dbtools;

import javafx.application.Application;
import javafx.geometry.Orientation;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

/**
 * SQLIO
 * 
 * SQLIOPane 컨트롤 객체와 ImageView 컨트롤 객체를 만들고, 이를 Split에 배치하는 일을 하게 된다.
 * 
 */
public class SQLIO extends Application {
	private static String[] voClasses;	
	private static String imagePath; // 이미지 패스 null(고려)
	private static ImageView imageView; // 이미지{외부 이미지}
	private static Class[] clazzes;

	// 기본 메서드 구현
	@Override
	public void start(Stage primaryStage) throws Exception {		
		BorderPane root = new BorderPane();
		SplitPane split = new SplitPane();
		// voClasses and clazzes reach start through static fields, so they must be set before
		// launch.
		SQLIOPane sqlio = new SQLIOPane(voClasses);
		if(clazzes != null) {
			sqlio.setDbTableNames(clazzes);
		}
		split.setOrientation(Orientation.HORIZONTAL); // 가로로 나란히 배치
		// imagePath is read once at start, so setImage must be called before show.
		if(imagePath != null) { // 이미지URL패스가 지정되어 있는 경우 - 이미지뷰를 보여주게한다.
			imageView = new ImageView(new Image(imagePath));
			split.getItems().addAll(sqlio, new ScrollPane(imageView)); // 이미지뷰를 스크롤페인에 넣어 스크롤에 들어가게 한다.
		} else {
			split.getItems().addAll(sqlio); // 디폴트는 입력창만 보여주게 하자
		}
		root.setCenter(split); // 센터에 SplitPane을 중앙에 배치하게 한다.
		Scene scene = new Scene(root); // 객체 생성
		primaryStage.setScene(scene); // Stage에 Scene객체 삽입
		primaryStage.show();
	}
	
	/**
	 * 외부 호출 메서드
	 * @param voClasses SQLIOPane::클래스를 담은 배열 입력창 
	 */
	public static void show(String... voClasses) {
		// launch blocks until the application exits and can run only once per JVM; a second show
		// throws IllegalStateException.
		main(voClasses);
	}
	
	/**
	 * Class 배열을 받아 클래스 이름으로 실행
	 * @param clazzes Class타입::클래스를 담은 배열
	 */
	public static void show(Class... clazzes) {
		String[] classNames = new String[clazzes.length];
		int cnt = 0;
		for (Class clazz : clazzes) {
			// Only simple names are passed, so the package is dropped: com.x.Homebook becomes
			// Homebook.
			classNames[cnt++] = clazz.getSimpleName();
		}
		SQLIO.clazzes = clazzes;
		main(classNames);
	}
	
	/**
	 * 이미지창에 보여줄 이미지 지정
	 * @param imagePath 이미지의 경로
	 */
	public static void setImage(String imagePath) {
		// 인수를 외부에서 받자마자 내부적으로 기억시키기위해서 일단 받는다. ★필드 변수를 활용
		SQLIO.imagePath = imagePath;
	}
	
	/**
	 * 클래스를 담은 클래스 배열
	 * @param clazzes
	 */
	public static void setClazzes(Class... clazzes) {
		SQLIO.clazzes = clazzes;
	}
	
	/**
	 * 
	 * @param voClasses SQLIOPane::클래스를 담은 배열 입력창
	 */
	private static void main(String... voClasses) {
		SQLIO.voClasses = voClasses;		
		// No command-line arguments are used; all input travels through the static fields.
		launch(new String[0]);
	}

} // end of SQLIO class
