package justin.utils;

import java.awt.geom.Point2D;

import robocode.util.Utils;

public class DRUtils {
	/**
	 * How far a bot can go along heading before it meets the edge of the field, over the
	 * field's diagonal, so it lies in 0..1.
	 */
	public static double getWallDist(Point2D.Double location,double heading,double bw,double bh){
		double sin=Math.sin(heading),cos=Math.cos(heading);
		double dx=sin>0?(bw-location.x)/sin:sin<0?-location.x/sin:Double.POSITIVE_INFINITY;
		double dy=cos>0?(bh-location.y)/cos:cos<0?-location.y/cos:Double.POSITIVE_INFINITY;
		return Math.min(dx,dy)/Math.hypot(bw,bh);
	}
	public static double limit(double min,double value,double max){
		return Math.max(min,Math.min(value,max));
	}
	public static double absoluteBearing(Point2D.Double from,Point2D.Double to){
		return Utils.normalAbsoluteAngle(Math.atan2(to.x-from.x,to.y-from.y));
	}
}
