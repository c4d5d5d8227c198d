/*
 * Pairs a Path with the Paint for drawing it in public fields, storing both references as given.
 */
package jalvovex.photo.cutpaste;

import android.graphics.Paint;
import android.graphics.Path;

public class New_Path {
	public Path path;
	public Paint p;

	public New_Path(Path path, Paint p) {
		this.path = path;
		this.p = p;
	}
}
