/*
 * Holds one fired bullet with its fire time, target name, power and per-name location arrays.
 */
package justin;

import java.util.Hashtable;

import robocode.Bullet;

public class BulletInfo {
	public Bullet bullet;
	public int timeFire;
	public String nameOfTarget;
	public double bulletPower;
	public Hashtable<String, double[]> enemyGunTreeLocations = new Hashtable<String, double[]>();
}
