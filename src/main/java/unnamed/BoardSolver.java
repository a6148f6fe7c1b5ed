/*
 * Chooses and plays one swap on an 8x8 gem board. solve checks the grid, then asks searchBestMove
 * for the best adjacent swap at required line lengths from 5 down to 3, first for each candidate
 * gem type and then for any type. It passes the winning pair of cell indices to the game board's
 * cursor. searchBestMove swaps each pair in place, scores it through countCaptures, evaluateCell,
 * countLine and countEmptyBelow, and swaps it back, so the board leaves in the state it arrived.
 */
package unnamed;

public final class BoardSolver {
   public static int counter;

   public static boolean solve(Object[] args) {
      Unit[][] board = (Unit[][])args[0];
      MenuView[] views = BoardFactory.getViews();
      // Rejects a board that is null or does not have exactly 8 rows.
      if (board != null && board.length == 8) {
         int row = 0;
         while(row < 8) {
            // A missing row, or one whose length is not 8, rejects the board.
            if (board[row] == null || board[row].length != 8) {
               return false;
            }

            int col = 0;
            while(col < 8) {
               // A null cell rejects the board, because the scorers read the type of every cell
               // without checking.
               if (board[row][col] == null) {
                  return false;
               }

               col++;
               if (views == null) {
                  break;
               }
            }

            row++;
            if (views == null) {
               break;
            }
         }

         // bestScore starts at -1, so the first non-null run, whose score is always above zero, is
         // taken; bestLength and bestType record the settings that found it.
         int bestScore = -1;
         int[] bestMove = null;
         int bestLength = 0;
         int bestType = -1;
         int[] candidates = candidateMoves(new Object[0]);
         int minLength = 5;

         // Longer required lines are tried first, and a later run must score strictly higher to
         // replace the best, so a tie keeps the result found at the longer length.
         while(minLength >= 3) {
            int index = 0;
            while(index < candidates.length) {
               int type = candidates[index];
               IntRun run = searchBestMove(new Object[]{board, new Integer(minLength), new Integer(type)});
               if (run != null && run.length > bestScore) {
                  bestScore = run.length;
                  bestMove = run.values;
                  bestLength = minLength;
                  bestType = candidates[index];
               }

               index++;
               if (views == null) {
                  break;
               }
            }

            minLength--;
            if (views == null) {
               break;
            }
         }

         if (bestMove == null) {
            // no typed candidate matched, so try any gem type
            int length = 5;
            do {
               if (length < 3) {
                  break;
               }

               // Type -1 disables the type filter in countCaptures and evaluateCell, so a line of
               // any gem type counts.
               IntRun run = searchBestMove(new Object[]{board, new Integer(length), new Integer(-1)});
               if (run != null && run.length > bestScore) {
                  bestScore = run.length;
                  bestMove = run.values;
                  bestLength = length;
                  bestType = -1;
               }

               length--;
            } while(views != null);
         }

         if (bestMove != null) {
            applyMove(new Object[]{bestMove, new Integer(bestLength), new Integer(bestType), new Integer(bestScore)});
            return true;
         }

         return false;
      }

      return false;
   }

   private static int[] candidateMoves(Object[] args) {
      if (counter >= 1000) {
         return new int[0];
      } else {
         return new int[0];
      }
   }

   /**
    * Tries each cell swapped with its right and its lower neighbour, scanning rows from the bottom
    * up. It returns the best-scoring swap as a run holding both cell indices, or null when no swap
    * scores. Cells are numbered row*size+col, so on the 8x8 board row 2, column 3 is 19.
    */
   private static IntRun searchBestMove(Object[] args) {
      Unit[][] board = (Unit[][])args[0];
      int minLength = (Integer)args[1];
      int type = (Integer)args[2];
      MenuView[] views = BoardFactory.getViews();
      int size = board.length;
      IntRun best = null;
      int row = size - 1;

      while(row >= 0) {
         int col = 0;
         while(col < size) {
            int cell = row * size + col;
            if (col + 1 < size) {
               swapCells(new Object[]{board, new Integer(row), new Integer(col), new Integer(row), new Integer(col + 1)});
               int score = countCaptures(new Object[]{board, new Integer(row), new Integer(col), new Integer(row), new Integer(col + 1), new Integer(minLength), new Integer(type)});
               if (score > 0) {
                  IntRun run = new IntRun(new int[]{cell, row * size + (col + 1)}, score);
                  // pickBetter keeps the existing run on a tie, so among equal scores the one
                  // found first, nearest the bottom row, wins.
                  best = pickBetter(new Object[]{best, run});
               }

               // Swapping again restores the board; without it the trial move would stay in place
               // for every later check.
               swapCells(new Object[]{board, new Integer(row), new Integer(col), new Integer(row), new Integer(col + 1)});
            }

            if (row + 1 < size) {
               swapCells(new Object[]{board, new Integer(row), new Integer(col), new Integer(row + 1), new Integer(col)});
               int score = countCaptures(new Object[]{board, new Integer(row), new Integer(col), new Integer(row + 1), new Integer(col), new Integer(minLength), new Integer(type)});
               if (score > 0) {
                  IntRun run = new IntRun(new int[]{cell, (row + 1) * size + col}, score);
                  best = pickBetter(new Object[]{best, run});
               }

               swapCells(new Object[]{board, new Integer(row), new Integer(col), new Integer(row + 1), new Integer(col)});
            }

            col++;
            if (views == null) {
               break;
            }
         }

         row--;
         if (views == null) {
            return best;
         }
      }

      return best;
   }

   /**
    * Scores a trial swap as the sum of both moved cells' values; when a type filter is set, a cell
    * of another type adds nothing.
    */
   private static int countCaptures(Object[] args) {
      Unit[][] board = (Unit[][])args[0];
      int firstRow = (Integer)args[1];
      int firstCol = (Integer)args[2];
      int secondRow = (Integer)args[3];
      int secondCol = (Integer)args[4];
      int minLength = (Integer)args[5];
      int type = (Integer)args[6];
      int total = 0;
      if (type < 0 || board[firstRow][firstCol].type == type) {
         total += evaluateCell(new Object[]{board, new Integer(firstRow), new Integer(firstCol), new Integer(minLength), new Integer(type)});
      }

      if (type < 0 || board[secondRow][secondCol].type == type) {
         total += evaluateCell(new Object[]{board, new Integer(secondRow), new Integer(secondCol), new Integer(minLength), new Integer(type)});
      }

      return total;
   }

   private static int evaluateCell(Object[] args) {
      Unit[][] board = (Unit[][])args[0];
      int row = (Integer)args[1];
      int col = (Integer)args[2];
      int minLength = (Integer)args[3];
      int type = (Integer)args[4];
      short cellType = board[row][col].type;
      if (type >= 0 && cellType != type) {
         return 0;
      }

      // countLine excludes the start cell, so the +1 adds it back: two matches below and one above
      // give a vertical line of 4.
      int down = countLine(new Object[]{board, new Integer(row), new Integer(col), new Integer(1), new Integer(0)});
      int vertical = down + countLine(new Object[]{board, new Integer(row), new Integer(col), new Integer(-1), new Integer(0)}) + 1;
      int right = countLine(new Object[]{board, new Integer(row), new Integer(col), new Integer(0), new Integer(1)});
      int longest = Math.max(vertical, right + countLine(new Object[]{board, new Integer(row), new Integer(col), new Integer(0), new Integer(-1)}) + 1);
      if (longest < minLength) {
         return 0;
      }

      int base = longest == 3 ? 30 : (longest == 4 ? 80 : 150);
      return base + countEmptyBelow(new Object[]{board, new Integer(row), new Integer(col), new Integer(longest)});
   }

   private static int countLine(Object[] args) {
      Unit[][] board = (Unit[][])args[0];
      int row = (Integer)args[1];
      int col = (Integer)args[2];
      int rowStep = (Integer)args[3];
      int colStep = (Integer)args[4];
      int size = board.length;
      short cellType = board[row][col].type;
      int count = 0;
      int c = col + colStep;

      // Walks from the neighbour in the step direction while the position stays on the board and
      // its type matches the start cell.
      for(int r = row + rowStep; r >= 0 && r < size && c >= 0 && c < size && board[r][c].type == cellType; r += rowStep, c += colStep) {
         count++;
      }

      return count;
   }

   /**
    * Adds 10 for each cell below in the same column whose type is -1, plus 5 for each cell of the
    * line length.
    */
   private static int countEmptyBelow(Object[] args) {
      Unit[][] board = (Unit[][])args[0];
      int row = (Integer)args[1];
      int col = (Integer)args[2];
      int lineLength = (Integer)args[3];
      int size = board.length;
      int empty = 0;

      for(int r = row + 1; r < size; r++) {
         if (board[r][col].type == -1) {
            empty++;
         }
      }

      return empty * 10 + lineLength * 5;
   }

   private static IntRun pickBetter(Object[] args) {
      IntRun current = (IntRun)args[0];
      IntRun candidate = (IntRun)args[1];
      if (current == null) {
         return candidate;
      } else {
         return candidate.length > current.length ? candidate : current;
      }
   }

   /**
    * Swaps references only, so calling it twice with the same arguments restores the board.
    */
   private static void swapCells(Object[] args) {
      Unit[][] board = (Unit[][])args[0];
      int firstRow = (Integer)args[1];
      int firstCol = (Integer)args[2];
      int secondRow = (Integer)args[3];
      int secondCol = (Integer)args[4];
      Unit first = board[firstRow][firstCol];
      board[firstRow][firstCol] = board[secondRow][secondCol];
      board[secondRow][secondCol] = first;
   }

   /**
    * Only the two cell indices reach the board; the length, type and score arguments are unboxed
    * and then dropped.
    */
   private static void applyMove(Object[] args) {
      int[] move = (int[])args[0];
      ((Integer)args[1]).intValue();
      ((Integer)args[2]).intValue();
      ((Integer)args[3]).intValue();
      GemBoard gemBoard = GemBoard.getInstance(new Object[0]);
      int from = move[0];
      int to = move[1];
      gemBoard.setCursorArgs(new Object[]{new Integer(from), new Integer(to)});
   }
}
