/*
 * These tests check data points and sonar rays from the 1v1 and melee helpers against hand-worked
 * vectors. They use a Module whose getGraphics returns an image, so it can paint without a battle.
 * Each test starts from the same enemy on an 800 by 600 field.
 */
package justin;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

public class DataPointTest {
	/**
	 * Paints into an in-memory 800 by 600 image, since no battle supplies graphics.
	 */
	Module bot=new Module(){
		public Graphics2D getGraphics(){
			return new BufferedImage(800,600,BufferedImage.TYPE_INT_RGB).createGraphics();
		}
	};
	Enemy e;

	static Enemy enemy(double x,double y,double heading,double v,double pv){
		Enemy e=new Enemy();
		e.location=new Point2D.Double(x,y);
		e.headingRadians=e.correctedHeadingRadians=heading;
		e.velocity=v;
		e.previousVelocity=pv;
		e.alive=true;
		return e;
	}

	//A history of n scans, the i-th at distance 120*(i+1)
	static void history(Enemy e,int n){
		// Builds the chain through previous links only, so the newest node, at 120*n, is last.
		e.last=null;
		for(int i=0;i<n;i++){
			HistoryLog h=new HistoryLog();
			h.distance=120*(i+1);
			h.previous=e.last;
			e.last=h;
		}
	}

	@Before
	public void field(){
		Module.bw=800;
		Module.bh=600;
		// The statics are reset so that no field size or bot leaks between tests.
		Module.enemies=new Hashtable<String, Enemy>();
		//Going west backwards: 200 to the wall ahead, 600 behind, over the diagonal of 1000
		e=enemy(200,300,Math.PI/2,-4,-4);
		// Heading pi/2 is east; moving backwards, it travels west.
		e.correctedHeadingRadians=3*Math.PI/2;
		e.bearingRadians=Math.PI/4;
		e.distance=600;
		e.tSDC=60;
		history(e,12);
	}

	@Test
	public void weightedPoint1v1(){
		assertArrayEquals(new double[]{2,0.8,0.6,1,0.25,1,0.2,0.1},DCWaveDistance1v1.get(e,bot),1e-9);
		history(e,3);
		Enemy me=enemy(400,300,0,8,8);
		// This is the three-argument form, given a second Enemy at the field centre and only 3
		// scans.
		assertArrayEquals(new double[]{4,1.2,0.3,1,0,0,0.1,0.1},DCWaveDistance1v1.get(me,e,bot),1e-9);
	}

	@Test
	public void accelerationIn1v1Point(){
		// Each row gives velocity, previous velocity and the value expected at index 3 of the 1v1
		// point.
		double[][] v={{-6,4,2},{2,-8,0},{4,-4,1}};
		for(double[] c:v){
			e.velocity=c[0];
			e.previousVelocity=c[1];
			assertEquals(c[2],DCWaveDistance1v1.get(e,bot)[3],1e-9);
		}
	}

	@Test
	public void weightedPointMelee(){
		assertArrayEquals(new double[]{3,0.8,1.8,0.5,1,0.2,0.1},DCWaveDistanceMelee.get(e,bot),1e-9);
		history(e,3);
		// Cutting the history from 12 scans to 3 changes only index 5, from 0.2 to 0.1.
		assertArrayEquals(new double[]{3,0.8,1.8,0.5,1,0.1,0.1},DCWaveDistanceMelee.get(e,bot),1e-9);
	}

	@Test
	public void sonarSlicesMeetWallsAndLiveBots(){
		Enemy s=enemy(400,300,0,8,8);
		Module.enemies.put("s",s);
		// These are baselines, taken with s as the only bot in the table.
		double[][] base={DCWaveDistance1v1.getSonar(s,bot),DCWaveDistanceMelee.getSonar(s,bot)};
		Module.enemies.put("live",enemy(400,400,0,8,8));
		// A dead bot 100 south sits behind s, which faces north.
		Enemy dead=enemy(400,200,0,8,8);
		dead.alive=false;
		Module.enemies.put("dead",dead);
		double[][] now={DCWaveDistance1v1.getSonar(s,bot),DCWaveDistanceMelee.getSonar(s,bot)};
		for(int k=0;k<2;k++){
			assertEquals(400,base[k][16],1e-9);
			//Straight ahead the top wall, less 18, stops the ray; a live bot 100 ahead halves it to 50
			assertEquals(282,base[k][12],1e-9);
			base[k][12]=50;
			// Only slice 12 changes, so the dead bot stops no ray.
			assertArrayEquals(base[k],now[k],1e-9);
		}
	}
}
