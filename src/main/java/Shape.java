/**
 * Holds one block piece as a 3×3 grid of 0/1 cells, picked by number from ten fixed patterns, and
 * turns it a quarter turn about the centre cell.
 */
public class Shape{
    public int shapeNumber = 0;
	public int[][] dot = {{0,0,0},{0,1,0},{0,0,0}};
	public int[][] domino = {{0,0,0},{1,1,0},{0,0,0}};
	public int[][] straight3 = {{0,0,0},{1,1,1},{0,0,0}};
	public int[][] sShape = {{0,1,1},{1,1,0},{0,0,0}};
	public int[][] zShape = {{1,1,0},{0,1,1},{0,0,0}};
	public int[][] square = {{1,1,0},{1,1,0},{0,0,0}};
	public int[][] tShape = {{1,1,1},{0,1,0},{0,0,0}};
	public int[][] lShape = {{1,1,1},{1,0,0},{0,0,0}};
	public int[][] jShape = {{1,1,1},{0,0,1},{0,0,0}};
	public int[][] plusShape = {{0,1,0},{1,1,1},{0,1,0}};
	public int[][] cells = new int[3][3];

	public Shape(int shapeNumber_){
		shapeNumber = shapeNumber_;
		// Numbers 1 to 10 pick a pattern; any other number leaves cells as an all-zero 3×3 grid.
		// cells then refers to the same array as the pattern field.
		switch(shapeNumber){
			case 1:
				cells = dot;
				break;
			case 2:
				cells = domino;
				break;
			case 3:
				cells = straight3;
				break;
			case 4:
				cells = sShape;
				break;
			case 5:
				cells = zShape;
				break;
			case 6:
				cells = square;
				break;
			case 7:
				cells = tShape;
				break;
			case 8:
				cells = lShape;
				break;
			case 9:
				cells = jShape;
				break;
			case 10:
				cells = plusShape;
				break;
		}
	}

	public void rotateClockwise(){
		// Builds a fresh grid with rotated[r][c] = cells[2-c][r], so the pattern fields stay as
		// declared; the domino's row 1 {1,1,0} becomes the middle column of rows 0 and 1.
		int[][] rotatedShape = new int[3][3];
		rotatedShape[0][0] = cells[2][0];
		rotatedShape[1][0] = cells[2][1];
		rotatedShape[2][0] = cells[2][2];
		rotatedShape[0][1] = cells[1][0];
		rotatedShape[1][1] = cells[1][1];
		rotatedShape[2][1] = cells[1][2];
		rotatedShape[0][2] = cells[0][0];
		rotatedShape[1][2] = cells[0][1];
		rotatedShape[2][2] = cells[0][2];
		cells = rotatedShape;
	}

	public void rotateCounterClockwise(){
		// Inverse of rotateClockwise, rotated[r][c] = cells[c][2-r]; one call of each restores the
		// grid.
		int[][] rotatedShape = new int[3][3];
		rotatedShape[0][0] = cells[0][2];
		rotatedShape[1][0] = cells[0][1];
		rotatedShape[2][0] = cells[0][0];
		rotatedShape[0][1] = cells[1][2];
		rotatedShape[1][1] = cells[1][1];
		rotatedShape[2][1] = cells[1][0];
		rotatedShape[0][2] = cells[2][2];
		rotatedShape[1][2] = cells[2][1];
		rotatedShape[2][2] = cells[2][0];
		cells = rotatedShape;
	}

}
