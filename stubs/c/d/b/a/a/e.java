// Stand-in for the ads SDK's ad request and its builder (a_2, built by a()).
package c.d.b.a.a;

public class e {
    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
