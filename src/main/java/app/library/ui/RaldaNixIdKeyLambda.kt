/*
 * Builds an item key from the model id, a hyphen and the index: id 42 at index 3 gives "42-3".
 */
package app.library.ui

import com.dorrino.b2b.model.RaldaNixModel

class RaldaNixIdKeyLambda : Function2<Int, RaldaNixModel, Any> {
    override fun invoke(index: Int, raldaNixModel: RaldaNixModel): Any {
        return StringBuilder().append(raldaNixModel.id).append('-').append(index).toString()
    }

}
