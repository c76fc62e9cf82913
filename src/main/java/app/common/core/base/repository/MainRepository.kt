/*
 * Empty repository with no state; the Koin module provides it as a single instance.
 */
package app.common.core.base.repository

class MainRepository
