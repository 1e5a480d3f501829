package app.callbacks4

import app.dashboard.cards.EventDispatchFunction
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel

class LazyInvoker(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {
    /**
     * kind selects the branch; first and second are cast per branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (first as EventDispatchFunction).invoke(
                    java.lang.String.valueOf((second as TeleConsultationAssignedProvidersModel).id),
                )
                return Unit
            }

            1 -> {
                val data = first as ti.y_2
                val success = second as String

                val memberScope = data.g
                val signature = data.h
                val members: Iterable<*>
                val matching = ArrayList<Any?>()
                // Constructors are looked up among all members by computing each one's JVM
                // signature; other names are looked up by name first.
                if ("<init>" == success) {
                    members = (memberScope.r() as Iterable<*>).toList()
                    for (member in members) {
                        val descriptor = member as zi.j_2
                        val memberSignature: String =
                            if (descriptor.A()) {
                                // For this kind of constructor the signature must contain
                                // "constructor-impl" and end in ")V"; the trailing V is then
                                // swapped for the return type.
                                if (bj.j_2.d(descriptor.e())) {
                                    val actual = ti.S_2.c(descriptor).a()
                                    if (!Bj.r_2.P(actual, "constructor-impl", false) ||
                                        !Bj.r_2.I(actual, ")V", false)
                                    ) {
                                        throw IllegalArgumentException("Invalid signature of " + descriptor + ": " + actual)
                                    }
                                    Bj.w_2.n0(actual, "V") + Xi.b_2.b(fj.e_2.f(descriptor.e())!!.b())
                                } else {
                                    ti.S_2.c(descriptor).a()
                                }
                            } else {
                                ti.S_2.c(descriptor).a()
                            }
                        if (memberSignature == signature) {
                            matching.add(member)
                        }
                    }
                } else {
                    members = memberScope.s(Yi.f_2.e(success)) as Iterable<*>
                    for (member in members) {
                        if (ti.S_2.c(member as zi.v_2).a() == signature) {
                            matching.add(member)
                        }
                    }
                }
                // Zero or several matches are both errors; the message lists what was found, or
                // "no members found" when nothing was.
                if (matching.size != 1) {
                    val found = Wh.u_2.J0(members, "\n", null, null, ti.v_2.b, 30)
                    throw ti.M_2(
                        "Function '" + success + "' (JVM signature: " + signature + ") not resolved in " +
                            memberScope + ':' + (if (found.length == 0) " no members found" else "\n" + found)
                    )
                }
                // Exactly one match remains at this point.
                return Wh.u_2.X0(matching) as zi.v_2
            }

            else -> {
                val data = first as yi.h_2
                val success = second as oj.c_2
                return yi.j_2(
                    data.k(),
                    success, Ci.y_2(data, 8)
                )
            }
        }
    }
}
