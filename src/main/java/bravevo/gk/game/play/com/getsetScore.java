/*
 * Holds one player-name and score pair, both kept as strings, with plain getters and setters; the
 * score is never parsed or checked here.
 */
package bravevo.gk.game.play.com;

public class getsetScore {
    private String pname, score;

    public getsetScore(String p, String s) {
        this.pname = p;
        this.score = s;
    } // End Constructor Function

    public String getPName() {
        return pname;
    }

    public void setPName(String pname) {
        this.pname = pname;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
} // End Class
