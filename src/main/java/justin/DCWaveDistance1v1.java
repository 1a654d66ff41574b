/*
 * Turns a robot's scanned state into an eight-value weighted feature vector, and builds a 25-slice
 * sonar of free distance around an enemy. get scales each feature to about 0..1 before weighting
 * and reads past distances from e's HistoryLog chain. getSonar uses Module.bw, Module.bh and
 * Module.enemies, and draws on the bot's graphics.
 */
package justin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Iterator;

import justin.utils.DRUtils;
import justin.utils.FastTrig;

import robocode.Rules;
import robocode.util.Utils;

public class DCWaveDistance1v1 {
	public static final int SONAR_BINS = 25;
	public static final int MAX_SONAR_DIST = 400;
	public static final int SONAR_MIDDLE_BIN = SONAR_BINS/2;
	public static final int DIMENSIONS_1V1 = 8; //Number of dimensions in a data point
	//Weights applied to each dimension of a data point
	private static final double[] wieghts1vrs1 = new double[]{
		4.00,
		4.00,
		1.00,
		2.00,
		1.00,
		2.00,
		1.0,
		1.0,1.0,1.0,1.0,1.0,1.0,
		1.0,1.0,1.0,1.0,1.0,
		1.0,1.0,1.0,1.0,1.0,
		1.0,1.0,1.0,1.0,1.0,
		1.0,1.0,1.0,1.0,1.0
	};

	/**
	 * Passing the same enemy as both arguments is the only case where p[4] is nonzero.
	 */
	public final static double[] get(Enemy e,Module bot){
		return(get(e,e,bot));
	}
	public final static double[] get(Enemy me,Enemy e,Module bot){
		double[] p = new double[DIMENSIONS_1V1];
		p[0] = Math.abs(me.velocity)/Rules.MAX_VELOCITY;
		p[1] = DRUtils.getWallDist(me.location,me.correctedHeadingRadians,Module.bw,Module.bh);		
		p[2] = DRUtils.getWallDist(me.location,Utils.normalAbsoluteAngle(me.correctedHeadingRadians+Math.PI),Module.bw,Module.bh);
		p[3] = 0.5;
		// 1 when speeding up, 0 when slowing down, 0.5 otherwise; only speed magnitudes are
		// compared.
		if(Math.abs(me.velocity) > Math.abs(me.previousVelocity)){
			p[3] = 1;
		}else if(Math.abs(me.velocity) < Math.abs(me.previousVelocity)){
			p[3] = 0;
		}
		if(me == e){
			p[4] = Math.abs(Utils.normalRelativeAngle(me.headingRadians-bot.myData.headingRadians-me.bearingRadians))/Math.PI;
		}else{
			p[4] = 0.0;
		}
		// tSDC is capped at 120, so 60 scales to 0.5.
		p[5] = Math.min(me.tSDC,120.0)/120.0;
		//Distances from up to 10 and up to 20 scans back in the history
		int scansBack=0;
		// Walks e's history, not me's, and needs e.last to be non-null; a short history stops at
		// its oldest entry.
		HistoryLog history=e.last;
		while(history.previous!=null&&scansBack<10){
			scansBack++;
			history=history.previous;
		}
		p[6] = Math.min(history.distance,1200)/1200;
		// Resumes from the first stop, so with 15 older entries p[6] uses the entry 10 back and
		// p[7] the one 15 back.
		while(history.previous!=null&&scansBack<20){
			scansBack++;
			history=history.previous;
		}
		p[7] = Math.min(history.distance,1200)/1200;
		// Wieght the various dimensions
		for (int i = 0; i < DIMENSIONS_1V1; i++){
			// Example: velocity 6 gives 0.75, weighted to 3.0.
			p[i] *= wieghts1vrs1[i];			
		}
		return p;
	}
	
	public static double[] getSonar(Enemy e, Module bot){																							
		Graphics2D g = bot.getGraphics();																											
		double[] sonar = new double[SONAR_BINS];
		//Sonar Data stuff: wall distance per slice around the enemy, shortened by nearby bots
		double sliceSize=2*Math.PI/SONAR_BINS;																										
		double angle;
		double testDist=MAX_SONAR_DIST;																											
		for(int i=0;i<SONAR_BINS;i++){
			// Slices are 2π/25 wide and start behind the heading; slice 12 is centred on the
			// heading, since π + 12.5·2π/25 = 2π.
			angle=e.correctedHeadingRadians+Math.PI+sliceSize/2+sliceSize*i;
			Point2D.Double testLoc = FastTrig.project(e.location,angle,MAX_SONAR_DIST);																																		
			// Clamping the ray end inside an 18-unit margin shortens rays that would pass a wall.
			testLoc.x = DRUtils.limit(18,testLoc.x,Module.bw-18);
			testLoc.y = DRUtils.limit(18,testLoc.y,Module.bh-18);																												
			testDist = e.location.distance(testLoc);														
			sonar[i] = testDist;																																					
		}
		Iterator<Enemy> iterator=Module.enemies.values().iterator();
		while(iterator.hasNext()){
			Enemy o=iterator.next();
			if(o!=e&&o.alive&&o.location!=null){
				angle=Utils.normalRelativeAngle(DRUtils.absoluteBearing(e.location,o.location)-e.correctedHeadingRadians);
				angle=Utils.normalRelativeAngle(angle)/Math.PI;
				// The relative angle over π lies in [-1, 1] and maps to bins 0..24, so +π/2 gives
				// 12 + 6 = bin 18.
				int bin = (int)DRUtils.limit(0,Math.round(SONAR_MIDDLE_BIN+angle*SONAR_MIDDLE_BIN),SONAR_BINS-1);
				// Another live robot caps its bin at half its distance when that is shorter.
				testDist = e.location.distance(o.location)*0.5;
				if(testDist<sonar[bin]){
					sonar[bin]=testDist;
				}
			}
		}
		// Draws each bin's number at the end of its ray; sonar itself is not changed.
		for(int i=0;i<SONAR_BINS;i++){
			angle=e.correctedHeadingRadians+Math.PI+sliceSize/2+sliceSize*i;
			Point2D.Double testLoc = FastTrig.project(e.location,angle,sonar[i]);																																		
			testLoc.x = DRUtils.limit(18,testLoc.x,Module.bw-18);
			testLoc.y = DRUtils.limit(18,testLoc.y,Module.bh-18);
			g.setColor(Color.yellow);
			g.drawString(""+i,(int)testLoc.x-3,(int)testLoc.y-3);
		}
		return sonar;
	}
}
