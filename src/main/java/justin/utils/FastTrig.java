package justin.utils;

import java.awt.geom.Point2D;

public class FastTrig {
	//The point distance away from 'from' along a Robocode angle (0 is north, clockwise)
	public static Point2D.Double project(Point2D.Double from,double angle,double distance){
		return new Point2D.Double(from.x+Math.sin(angle)*distance,from.y+Math.cos(angle)*distance);
	}
}
