package justin;

import java.awt.geom.Point2D;

/**
 * What the robot knows of one bot, as of its last scan.
 */
public class Enemy {
	public Point2D.Double location;
	public double velocity;
	public double previousVelocity;
	public double headingRadians;
	public double correctedHeadingRadians;
	public double bearingRadians;
	public double distance;
	public long tSDC; //Ticks since its velocity last changed sign
	public HistoryLog last;
	public boolean alive;
}
